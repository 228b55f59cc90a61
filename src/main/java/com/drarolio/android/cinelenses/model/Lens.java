package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "LENS".
 */
public class Lens {

    private Boolean active;
    private String fieldView;
    private Long id;
    private String imageCoverage;
    private String mount;
    private String note;
    private String pathImage;
    private Long typeLensId;
    private String coberture;
    private Double coberturenum;
    private String year;
    private Long focalId;
    private Long frontDiameterId;
    private Long lengthId;
    private Long manufacturerId;
    private Long markId;
    private Long serieId;
    private Long tStopId;
    private Long weightId;
    private Long minFocusId;
    private String image;
    private Boolean newImage;

    // Read from the JSON of the server and of the seed file only; not stored.
    private TStop tStopJSon;
    private Focal focalJSon;
    private Length lengthJSon;
    private Weight weightJSon;
    private FrontDiameter frontDiameterJSon;
    private MinFocus minFocusJSon;
    private TypeLens typeLensJSon;
    private Marks markJSon;
    private Manufacture manufacturerJSon;
    private List<Manufacture> manufacturersJSon;
    private Serie serieJSon;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private TypeLens typeLens;
    private Long typeLens__resolvedKey;

    private Focal focal;
    private Long focal__resolvedKey;

    private FrontDiameter frontDiameter;
    private Long frontDiameter__resolvedKey;

    private Length length;
    private Long length__resolvedKey;

    private Manufacture manufacturer;
    private Long manufacturer__resolvedKey;

    private Marks mark;
    private Long mark__resolvedKey;

    private Serie serie;
    private Long serie__resolvedKey;

    private TStop tStop;
    private Long tStop__resolvedKey;

    private Weight weight;
    private Long weight__resolvedKey;

    private MinFocus minFocus;
    private Long minFocus__resolvedKey;

    private List<Manufacture> manufacturers;

    public Lens() {
    }

    public Lens(Boolean active, String fieldView, Long id, String imageCoverage, String mount, String note, String pathImage, Long typeLensId, String coberture, Double coberturenum, String year, Long focalId, Long frontDiameterId, Long lengthId, Long manufacturerId, Long markId, Long serieId, Long tStopId, Long weightId, Long minFocusId, String image, Boolean newImage) {
        this.active = active;
        this.fieldView = fieldView;
        this.id = id;
        this.imageCoverage = imageCoverage;
        this.mount = mount;
        this.note = note;
        this.pathImage = pathImage;
        this.typeLensId = typeLensId;
        this.coberture = coberture;
        this.coberturenum = coberturenum;
        this.year = year;
        this.focalId = focalId;
        this.frontDiameterId = frontDiameterId;
        this.lengthId = lengthId;
        this.manufacturerId = manufacturerId;
        this.markId = markId;
        this.serieId = serieId;
        this.tStopId = tStopId;
        this.weightId = weightId;
        this.minFocusId = minFocusId;
        this.image = image;
        this.newImage = newImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getFieldView() {
        return fieldView;
    }

    public void setFieldView(String fieldView) {
        this.fieldView = fieldView;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageCoverage() {
        return imageCoverage;
    }

    public void setImageCoverage(String imageCoverage) {
        this.imageCoverage = imageCoverage;
    }

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public Long getTypeLensId() {
        return typeLensId;
    }

    public void setTypeLensId(Long typeLensId) {
        this.typeLensId = typeLensId;
    }

    public String getCoberture() {
        return coberture;
    }

    public void setCoberture(String coberture) {
        this.coberture = coberture;
    }

    public Double getCoberturenum() {
        return coberturenum;
    }

    public void setCoberturenum(Double coberturenum) {
        this.coberturenum = coberturenum;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getFocalId() {
        return focalId;
    }

    public void setFocalId(Long focalId) {
        this.focalId = focalId;
    }

    public Long getFrontDiameterId() {
        return frontDiameterId;
    }

    public void setFrontDiameterId(Long frontDiameterId) {
        this.frontDiameterId = frontDiameterId;
    }

    public Long getLengthId() {
        return lengthId;
    }

    public void setLengthId(Long lengthId) {
        this.lengthId = lengthId;
    }

    public Long getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(Long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public Long getMarkId() {
        return markId;
    }

    public void setMarkId(Long markId) {
        this.markId = markId;
    }

    public Long getSerieId() {
        return serieId;
    }

    public void setSerieId(Long serieId) {
        this.serieId = serieId;
    }

    public Long getTStopId() {
        return tStopId;
    }

    public void setTStopId(Long tStopId) {
        this.tStopId = tStopId;
    }

    public Long getWeightId() {
        return weightId;
    }

    public void setWeightId(Long weightId) {
        this.weightId = weightId;
    }

    public Long getMinFocusId() {
        return minFocusId;
    }

    public void setMinFocusId(Long minFocusId) {
        this.minFocusId = minFocusId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getNewImage() {
        return newImage;
    }

    public void setNewImage(Boolean newImage) {
        this.newImage = newImage;
    }

    public TStop gettStopJSon() {
        return tStopJSon;
    }

    public Focal getFocalJSon() {
        return focalJSon;
    }

    public Length getLengthJSon() {
        return lengthJSon;
    }

    public Weight getWeightJSon() {
        return weightJSon;
    }

    public FrontDiameter getFrontDiameterJSon() {
        return frontDiameterJSon;
    }

    public MinFocus getMinFocusJSon() {
        return minFocusJSon;
    }

    public TypeLens getTypeLensJSon() {
        return typeLensJSon;
    }

    public Marks getMarkJSon() {
        return markJSon;
    }

    public Manufacture getManufacturerJSon() {
        return manufacturerJSon;
    }

    public List<Manufacture> getManufacturersJSon() {
        return manufacturersJSon;
    }

    public Serie getSerieJSon() {
        return serieJSon;
    }

    /** To-one relationship, resolved on first access. */
    public TypeLens getTypeLens() {
        Long __key = this.typeLensId;
        if (typeLens__resolvedKey == null || !typeLens__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TypeLensDao targetDao = daoSession.getTypeLensDao();
            TypeLens typeLensNew = targetDao.load(__key);
            synchronized (this) {
                typeLens = typeLensNew;
                typeLens__resolvedKey = __key;
            }
        }
        return typeLens;
    }

    public void setTypeLens(TypeLens typeLens) {
        synchronized (this) {
            this.typeLens = typeLens;
            typeLensId = typeLens == null ? null : typeLens.getId();
            typeLens__resolvedKey = typeLensId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Focal getFocal() {
        Long __key = this.focalId;
        if (focal__resolvedKey == null || !focal__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FocalDao targetDao = daoSession.getFocalDao();
            Focal focalNew = targetDao.load(__key);
            synchronized (this) {
                focal = focalNew;
                focal__resolvedKey = __key;
            }
        }
        return focal;
    }

    public void setFocal(Focal focal) {
        synchronized (this) {
            this.focal = focal;
            focalId = focal == null ? null : focal.getId();
            focal__resolvedKey = focalId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FrontDiameter getFrontDiameter() {
        Long __key = this.frontDiameterId;
        if (frontDiameter__resolvedKey == null || !frontDiameter__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FrontDiameterDao targetDao = daoSession.getFrontDiameterDao();
            FrontDiameter frontDiameterNew = targetDao.load(__key);
            synchronized (this) {
                frontDiameter = frontDiameterNew;
                frontDiameter__resolvedKey = __key;
            }
        }
        return frontDiameter;
    }

    public void setFrontDiameter(FrontDiameter frontDiameter) {
        synchronized (this) {
            this.frontDiameter = frontDiameter;
            frontDiameterId = frontDiameter == null ? null : frontDiameter.getId();
            frontDiameter__resolvedKey = frontDiameterId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Length getLength() {
        Long __key = this.lengthId;
        if (length__resolvedKey == null || !length__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LengthDao targetDao = daoSession.getLengthDao();
            Length lengthNew = targetDao.load(__key);
            synchronized (this) {
                length = lengthNew;
                length__resolvedKey = __key;
            }
        }
        return length;
    }

    public void setLength(Length length) {
        synchronized (this) {
            this.length = length;
            lengthId = length == null ? null : length.getId();
            length__resolvedKey = lengthId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Manufacture getManufacturer() {
        Long __key = this.manufacturerId;
        if (manufacturer__resolvedKey == null || !manufacturer__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ManufactureDao targetDao = daoSession.getManufactureDao();
            Manufacture manufacturerNew = targetDao.load(__key);
            synchronized (this) {
                manufacturer = manufacturerNew;
                manufacturer__resolvedKey = __key;
            }
        }
        return manufacturer;
    }

    public void setManufacturer(Manufacture manufacturer) {
        synchronized (this) {
            this.manufacturer = manufacturer;
            manufacturerId = manufacturer == null ? null : manufacturer.getId();
            manufacturer__resolvedKey = manufacturerId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Marks getMark() {
        Long __key = this.markId;
        if (mark__resolvedKey == null || !mark__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MarksDao targetDao = daoSession.getMarksDao();
            Marks markNew = targetDao.load(__key);
            synchronized (this) {
                mark = markNew;
                mark__resolvedKey = __key;
            }
        }
        return mark;
    }

    public void setMark(Marks mark) {
        synchronized (this) {
            this.mark = mark;
            markId = mark == null ? null : mark.getId();
            mark__resolvedKey = markId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Serie getSerie() {
        Long __key = this.serieId;
        if (serie__resolvedKey == null || !serie__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SerieDao targetDao = daoSession.getSerieDao();
            Serie serieNew = targetDao.load(__key);
            synchronized (this) {
                serie = serieNew;
                serie__resolvedKey = __key;
            }
        }
        return serie;
    }

    public void setSerie(Serie serie) {
        synchronized (this) {
            this.serie = serie;
            serieId = serie == null ? null : serie.getId();
            serie__resolvedKey = serieId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TStop getTStop() {
        Long __key = this.tStopId;
        if (tStop__resolvedKey == null || !tStop__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TStopDao targetDao = daoSession.getTStopDao();
            TStop tStopNew = targetDao.load(__key);
            synchronized (this) {
                tStop = tStopNew;
                tStop__resolvedKey = __key;
            }
        }
        return tStop;
    }

    public void setTStop(TStop tStop) {
        synchronized (this) {
            this.tStop = tStop;
            tStopId = tStop == null ? null : tStop.getId();
            tStop__resolvedKey = tStopId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Weight getWeight() {
        Long __key = this.weightId;
        if (weight__resolvedKey == null || !weight__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeightDao targetDao = daoSession.getWeightDao();
            Weight weightNew = targetDao.load(__key);
            synchronized (this) {
                weight = weightNew;
                weight__resolvedKey = __key;
            }
        }
        return weight;
    }

    public void setWeight(Weight weight) {
        synchronized (this) {
            this.weight = weight;
            weightId = weight == null ? null : weight.getId();
            weight__resolvedKey = weightId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public MinFocus getMinFocus() {
        Long __key = this.minFocusId;
        if (minFocus__resolvedKey == null || !minFocus__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MinFocusDao targetDao = daoSession.getMinFocusDao();
            MinFocus minFocusNew = targetDao.load(__key);
            synchronized (this) {
                minFocus = minFocusNew;
                minFocus__resolvedKey = __key;
            }
        }
        return minFocus;
    }

    public void setMinFocus(MinFocus minFocus) {
        synchronized (this) {
            this.minFocus = minFocus;
            minFocusId = minFocus == null ? null : minFocus.getId();
            minFocus__resolvedKey = minFocusId;
        }
    }

    /** To-many relationship, resolved on first access. */
    public List<Manufacture> getManufacturers() {
        if (manufacturers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ManufactureDao targetDao = daoSession.getManufactureDao();
            List<Manufacture> manufacturersNew = targetDao._queryLens_Manufacturers(id);
            synchronized (this) {
                if (manufacturers == null) {
                    manufacturers = manufacturersNew;
                }
            }
        }
        return manufacturers;
    }

}
